package app.ui;

/**
 * Something the user can send away (MenuActionTask kinds 1 and 2): the download bar, and the
 * optional update's offer.
 */
public interface Dismissable {
    void dismiss();
}
