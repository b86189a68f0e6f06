/*
 * Holds the list of categories that belong to an account.
 */
package sg.com.selsadex.appbt.model

data class Account(
    val categories: List<Category>
)
