package unnamed;

/** The actions of a dialog's buttons: confirm, dismiss; cancel dismisses. */
public interface DialogActions {
    void onDismissRequest();

    void onConfirm();

    default void onCancelPressed() {
        onDismissRequest();
    }
}
