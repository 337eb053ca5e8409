package vstc.AKCXKJ.mvp.base;

/**
 * A presenter that its fragment attaches itself to as the view V.
 */
public class BaseMvpPresenter<V> {
    private V mvpView;

    public void attachView(V view) {
        this.mvpView = view;
    }

    public void detachView() {
        this.mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }
}
