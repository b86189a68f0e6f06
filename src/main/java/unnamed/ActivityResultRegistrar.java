package unnamed;

/**
 * Registers callbacks for the results of launched activities.
 */
public interface ActivityResultRegistrar
{

    /**
     * Pairs a contract with a callback for its results and returns the launcher.
     */
    public ResultLauncher registerForActivityResult(ResultContract contract, ResultCallback callback);

}
