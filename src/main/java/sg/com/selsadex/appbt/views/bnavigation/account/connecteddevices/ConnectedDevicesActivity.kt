/*
 * Shows the account's connected devices in a Compose list. onCreate starts the load on the
 * injected view model, and the content collects its device and error flows so that each update
 * recomposes the list. A header comes first, then an error line while an error is set, then one
 * row per device with a button that asks the view model to sign that device out.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.connecteddevices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.koin.android.ext.android.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.theme.AppTheme
import sg.com.selsadex.appbt.views.bnavigation.account.connecteddevices.components.ItemContainer
import sg.com.selsadex.appbt.views.bnavigation.account.connecteddevices.components.ItemDivider
import sg.com.selsadex.appbt.views.bnavigation.account.connecteddevices.components.ItemLogoutButton
import sg.com.selsadex.appbt.views.bnavigation.account.connecteddevices.components.ItemNameText
import sg.com.selsadex.appbt.views.bnavigation.account.connecteddevices.components.ItemTypeText

/**
 * Lists the devices signed in to the account, each with a button that signs it out.
 */
class ConnectedDevicesActivity : BaseActivity() {

    /**
     * Resolved lazily by Koin on first use, which is the load call in onCreate.
     */
    private val viewModel: BaseConnectedDevicesViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation after a configuration change, so the list
        // is fetched again each time.
        viewModel.load()
        setContent {
            AppTheme {
                Surface {
                    val devices by viewModel.devices.collectAsState()
                    val error by viewModel.error.collectAsState()
                    LazyColumn {
                        item { ItemTypeText(stringResource(R.string.connected_devices)) }
                        // Only a fixed string is shown, not the error's text, and the device rows
                        // still render below it.
                        error?.let { item { Text(stringResource(R.string.error_connected_devices)) } }
                        items(devices) { device ->
                            ItemContainer {
                                ItemNameText(Modifier, device.deviceName)
                                ItemLogoutButton(Modifier.clickable { viewModel.logout(device) })
                                ItemDivider()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, ConnectedDevicesActivity::class.java))
        }
    }
}
