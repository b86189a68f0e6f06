package unnamed;

public interface FailureCallback2 {
    void onFailure(Exception exception);
}
