/*
 * Request body for a Neuron send call, where browserEvents defaults to an empty list.
 */
package sg.com.selsadex.platform.android.cablecar.api

data class NeuronSendRequest(
        val browserEvents: List<Map<String, Any>> = listOf(),
        val neuronId: String,
        val publication: String,
        val token: String
)
