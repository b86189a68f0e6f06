/*
 * Shows the in-app purchase product list and routes user actions back to a ProductListViewModel.
 * ProductListScreen builds the themed scaffold and passes ProductListContent a lambda that
 * collects the view model's product state flow. ProductListContent branches on that state: Loading
 * opens a loading dialog through DisplayingDialogUseCase, while Success, Empty and Failed first
 * dismiss it. Success then draws the list, and Empty and Failed show an error dialog. The list has
 * an empty header, one row per product, and a footer with a restore-purchase link and terms and
 * privacy links. Taps come back as callbacks: subscribe by product index, restore, and the two
 * link launches.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.inapppurchase.productslist.ProductDetailState
import sg.com.selsadex.appbt.inapppurchase.productslist.view.viewholders.itemviews.InAppPurchaseProductItem
import sg.com.selsadex.appbt.model.ProductDetail
import sg.com.selsadex.appbt.theme.AppTheme
import sg.com.selsadex.appbt.theme.colorBlack
import sg.com.selsadex.appbt.theme.colorWhite
import sg.com.selsadex.appbt.theme.iapRestorePurchase
import sg.com.selsadex.appbt.views.bookmarks.OnViewListener
import sg.com.selsadex.appbt.views.login.usecase.DisplayingDialogUseCase
import sg.com.selsadex.appbt.widgets.SphAppBar

/**
 * Wires every callback to the view model. Back navigation goes through viewListener and does
 * nothing when that listener is null.
 */
@Composable
fun ProductListScreen(
    viewModel: ProductListViewModel,
    viewListener: OnViewListener?,
    displayingDialogUseCase: DisplayingDialogUseCase,
    modifier: Modifier = Modifier
) {
    AppTheme {
        Surface(modifier = modifier.fillMaxSize()) {
            Scaffold(
                topBar = { ProductListToolBar(onBackClick = { viewListener?.backPressed() }) }
            ) { paddingValues ->
                Box(modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(AppTheme.colors.iapProductBackground)) {
                    // The state is passed as a composable lambda, so collectAsState runs when
                    // ProductListContent invokes it and each new state is read inside that
                    // function.
                    ProductListContent(
                        productListState = { viewModel.getProductStateFlow().collectAsState().value },
                        displayingDialogUseCase = displayingDialogUseCase,
                        onSubscribe = { productIndex ->
                            viewModel.onSubscribe(productIndex)
                        },
                        onRestorePurchase = { viewModel.onRestorePurchase() },
                        onClickTcn = {
                            viewModel.launchTcn()
                        },
                        onClickPrivacyPolicy = {
                            viewModel.launchPrivacyPolicy()
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun ProductListSuccess(
    products: List<ProductDetail>,
    modifier: Modifier = Modifier,
    onSubscribe: (productIndex: Int) -> Unit,
    onRestorePurchase: () -> Unit,
    onClickTcn: () -> Unit,
    onClickPrivacyPolicy: () -> Unit
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth()
    ) {
        // The header takes the first lazy slot, but it does not shift product indices, because
        // items(count) supplies its own zero-based index.
        item {
            //Empty HeaderView
        }

        // The index sent to onSubscribe is the product's position in this list, so the view model
        // must resolve it against the same ordering; tapping the third row calls onSubscribe(2).
        items(products.size) { index ->
            InAppPurchaseProductItem(
                index,
                products[index],
            ) {
                onSubscribe(index)
            }
        }

        item {
            AdditionalInfo(
                onRestorePurchase = onRestorePurchase,
                onClickTcn = onClickTcn,
                onClickPrivacyPolicy = onClickPrivacyPolicy
            )
        }
    }
}

@Composable
private fun AdditionalInfo(
    onRestorePurchase: () -> Unit,
    onClickTcn: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimens.dimen10,
                top = AppTheme.dimens.dimen20,
                end = AppTheme.dimens.dimen10,
                bottom = AppTheme.dimens.dimen30
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.iap_product_already_subscriber),
            color = if (isSystemInDarkTheme()) colorWhite else colorBlack,
            fontSize = 12.sp,
        )
        val restorePurchaseText = stringResource(R.string.iap_product_restore_purchase)
        // The span covers 0 to restorePurchaseText.length, so the whole label is underlined and
        // link-coloured rather than one word of it.
        val annotatedLinkString = buildAnnotatedString {// underlined, link-styled text
            append(restorePurchaseText)
            addStyle(
                style = SpanStyle(
                    color = iapRestorePurchase, fontSize = 10.sp, textDecoration = TextDecoration.Underline
                ), start = 0, end = restorePurchaseText.length
            )
        }
        // The click offset is ignored, so a tap anywhere on the label triggers a restore.
        ClickableText(
            text = annotatedLinkString,
            modifier = Modifier.padding(top = 5.dp),
            onClick = {
                onRestorePurchase()
            },
        )
        // The terms and privacy line is the last child, so it sits under the restore link with the
        // column's 30-unit bottom padding below it.
        TcnAndPrivacyPolicyText(onClickTcn = onClickTcn, onClickPrivacyPolicy = onClickPrivacyPolicy)
    }
}

@Composable
private fun ProductListContent(
    productListState: @Composable () -> ProductDetailState,
    displayingDialogUseCase: DisplayingDialogUseCase,
    onSubscribe: (productIndex: Int) -> Unit,
    onRestorePurchase: () -> Unit,
    onClickTcn: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
) {
    // The dialog calls run directly during composition rather than in an effect, so they run again
    // whenever this function recomposes.
    when (val productListStateValue = productListState()) {
        is ProductDetailState.Loading -> {
            // Each state other than Loading calls dismiss() first, so the loading dialog shown
            // here is closed before any list or error appears.
            displayingDialogUseCase.showLoading(LocalContext.current, "ProductListLoading")
        }
        is ProductDetailState.Success -> {
            displayingDialogUseCase.dismiss()
            ProductListSuccess(products = productListStateValue.products, onSubscribe = onSubscribe, onRestorePurchase = onRestorePurchase, onClickTcn = onClickTcn, onClickPrivacyPolicy = onClickPrivacyPolicy)
        }
        is ProductDetailState.Empty -> {
            displayingDialogUseCase.dismiss()
            // Empty shows a localized message, while Failed shows the error carried in the state.
            // Both use the "ProductListErrorDialog" tag.
            displayingDialogUseCase.showError(
                LocalContext.current,
                "ProductListErrorDialog",
                stringResource(R.string.iap_error_product_list)
            )
        }
        is ProductDetailState.Failed -> {
            displayingDialogUseCase.dismiss()
            displayingDialogUseCase.showError(
                LocalContext.current,
                "ProductListErrorDialog",
                productListStateValue.error
            )
        }
        else -> {  }
    }
}

@Composable
private fun ProductListToolBar(onBackClick: () -> Unit) {
    SphAppBar {
        // The title slot is left empty on purpose. The navigation button only forwards the click
        // to onBackClick.
        TopAppBar(
            title = {
                //Don't display title
            },
            navigationIcon = {
                IconButton(onClick = { onBackClick() }) {
                }
            },
            backgroundColor = AppTheme.colors.iapToolbarColor,
            contentColor = AppTheme.colors.iapToolbarColor
        )
    }
}

@Composable
fun TcnAndPrivacyPolicyText(
    onClickTcn: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
) {
    val termOfUse = stringResource(id = R.string.iap_termOfUse)
    val policy = stringResource(id = R.string.iap_policy)
    // The two link words are formatted into the full sentence, and their positions are found again
    // by text search.
    val termOfUsePlusPolicyString = stringResource(id = R.string.iap_termOfUse_policy, termOfUse, policy)
    // indexOf returns the first match, so if the template text also contains the word earlier, the
    // link span lands on that earlier copy. The end index is exclusive: a 5-character word found
    // at 12 gives the span 12 to 17.
    val termOfUseStartIndex = termOfUsePlusPolicyString.indexOf(termOfUse)
    val termOfUseEndIndex = termOfUseStartIndex + termOfUse.length

    val policyStartIndex = termOfUsePlusPolicyString.indexOf(policy)
    val policyEndIndex = policyStartIndex + policy.length
    val tncAnnotatedString = buildAnnotatedString {
        append(termOfUsePlusPolicyString)
        // The annotation value is empty because only the tag matters; the click handler looks
        // spans up by tag alone.
        addStringAnnotation(
            tag = "termsOfUse",
            annotation = "",
            start = termOfUseStartIndex,
            end = termOfUseEndIndex
        )
        // The underline covers exactly the annotated range, so the visible link and the clickable
        // area always match.
        addStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline,
            ),
            start = termOfUseStartIndex,
            end = termOfUseEndIndex
        )
        addStringAnnotation(
            tag = "privacyPolicy",
            annotation = "",
            start = policyStartIndex,
            end = policyEndIndex
        )
        addStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline,
            ),
            start = policyStartIndex,
            end = policyEndIndex
        )
    }

    // The base style sets colour, size and centring for the whole sentence. The addStyle
    // underlines are layered on top of it.
    ClickableText(
        text = tncAnnotatedString,
        modifier = Modifier.padding(top = 10.dp),
        style = TextStyle(
            color = AppTheme.colors.iapProductTermOfUseColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        ),
        onClick = { offset ->
            // Check which annotation, if any, is attached to the text
            // at the clicked position
            tncAnnotatedString.getStringAnnotations(
                tag = "termsOfUse",
                start = offset,
                end = offset
            ).firstOrNull()?.let {
                // Runs only when the tapped character falls inside the terms span; taps on plain
                // text match neither tag and do nothing.
                onClickTcn()
            }
            tncAnnotatedString.getStringAnnotations(
                tag = "privacyPolicy",
                start = offset,
                end = offset
            ).firstOrNull()?.let {
                // This check is separate from the terms check. A single tap could fire both
                // callbacks only if the two spans overlapped, which happens when one link word
                // contains the other.
                onClickPrivacyPolicy()
            }
        }
    )
}
