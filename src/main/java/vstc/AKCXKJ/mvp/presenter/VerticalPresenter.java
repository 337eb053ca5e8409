/*
 * Presenter for VertivalView that only stores the VerticalModel passed to its constructor and adds
 * no methods to BaseMvpPresenter.
 */
package vstc.AKCXKJ.mvp.presenter;

import vstc.AKCXKJ.mvp.base.BaseMvpPresenter;
import vstc.AKCXKJ.mvp.model.VerticalModel;
import vstc.AKCXKJ.mvp.view.VertivalView;

public class VerticalPresenter extends BaseMvpPresenter<VertivalView> {
    private VerticalModel verticalModel;
    private VertivalView vertivalView;

    public VerticalPresenter(VerticalModel model) {
        this.verticalModel = model;
    }

}
