/*
 * Invoking it delegates to the manager's alias lookup for the stored context, which may return
 * null.
 */
package alias

import com.renvitor.models.user.RenvitorUserContext

internal class AliasAwareUserIdSyncBody(
    private val manager: AliasIdentityManager,
    private val userContext: RenvitorUserContext?
) {
    suspend operator fun invoke(): String? = manager.getAliasLinkedUserId(userContext)
}
