package vstc.AKCXKJ.mvp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment with a presenter: it builds its view, binds the presenter to itself as the view V,
 * then fills its data and sets its listeners.
 */
public abstract class BaseMvpFragment<P extends BaseMvpPresenter<V>, V> extends Fragment {
    protected P presenter;

    public abstract View setContentView(LayoutInflater inflater);

    public abstract P bindPresenter();

    public abstract void initData();

    public abstract void setListenner();

    public abstract void onFragmentRusume();

    public abstract void onKeyBack();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater);
        if (presenter == null) {
            presenter = bindPresenter();
        }
        presenter.attachView((V) this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        setListenner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Shows to in the container, hiding from; a fragment already added is only shown again.
     * Returns the fragment now shown.
     */
    public Fragment switchContent(FragmentManager fm, Fragment from, Fragment to, int containerId) {
        if (from == to) {
            return to;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to);
        }
        transaction.commitAllowingStateLoss();
        return to;
    }
}
