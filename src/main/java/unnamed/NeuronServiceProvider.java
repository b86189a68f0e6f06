package unnamed;

import sg.com.selsadex.platform.android.cablecar.api.NeuronService;

/**
 * Builds the Neuron client for an api key (sent as the api-key query parameter).
 */
public interface NeuronServiceProvider {
    NeuronService createService(String apiKey, boolean enableNetworkLogging);
}
