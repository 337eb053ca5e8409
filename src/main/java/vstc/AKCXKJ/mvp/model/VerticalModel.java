package vstc.AKCXKJ.mvp.model;

/**
 * The model of VerticalPresenter; it holds no data.
 */
public class VerticalModel {
}
