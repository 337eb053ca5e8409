package vstc.AKCXKJ.mvp.view;

/**
 * The view of VerticalPresenter; it is shown nothing.
 */
public interface VertivalView {
}
