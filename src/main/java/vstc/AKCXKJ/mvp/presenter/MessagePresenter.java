package vstc.AKCXKJ.mvp.presenter;

import vstc.AKCXKJ.mvp.base.BaseMvpPresenter;
import vstc.AKCXKJ.mvp.model.MessageModel;
import vstc.AKCXKJ.mvp.view.MessageView;

/**
 * The presenter of the message tab, holding its model.
 */
public class MessagePresenter extends BaseMvpPresenter<MessageView> {
    private MessageModel messageModel;

    public MessagePresenter(MessageModel model) {
        this.messageModel = model;
    }
}
