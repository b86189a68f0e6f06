/*
 * Gathers the settings of each provider into one mutable config, where every provider block
 * defaults to null, the build type to RELEASE and the rules to standardRuleSet.
 */
package sg.com.selsadex.platform.android.panoptes.config

import sg.com.selsadex.platform.android.panoptes.core.Ruleset
import sg.com.selsadex.platform.android.panoptes.core.standardRuleSet

/**
 * Generated equals and copy cover every constructor field, the ruleset included.
 */
data class PanoptesConfig(var buildType: BuildType = BuildType.RELEASE,
                          var neuronConfig: NeuronConfig? = null,
                          var gfkConfig: GfkConfig? = null,
                          var comscoreConfig: ComscoreConfig? = null,
                          var lotameConfig: LotameConfig? = null,
                          var chartbeatConfig: ChartbeatConfig? = null,
                          var singularConfig: SingularConfig? = null,
                          var ruleset: Ruleset = standardRuleSet
) {
    /**
     * Only two build types exist; callers that set none get RELEASE.
     */
    enum class BuildType {
        DEBUG, RELEASE
    }
}
