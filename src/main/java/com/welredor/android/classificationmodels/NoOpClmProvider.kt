/*
 * Stands in for both classification-model providers: each getter returns a new cold flow that
 * emits one empty result, then completes.
 */
package com.welredor.android.classificationmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class NoOpClmProvider() : ClmCohortsProvider, ClmActivationsProvider {
    override val classificationModelCohorts: Flow<List<String>>
        get() {
            return flow {
                emit(emptyList())
            }
        }

    override val classificationModelActivations: Flow<CohortsActivations>
        get() {
            return flow {
                // Both constructor arguments are empty lists, so nothing is reported as activated.
                emit(
                    CohortsActivations(
                        emptyList(), emptyList()
                    )
                )
            }
        }
}
