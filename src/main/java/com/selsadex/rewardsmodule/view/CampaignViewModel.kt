/*
 * Holds the campaign view's state as LiveData. loadCampaign either posts HideView, or fetches the
 * campaign and posts Loading followed by WebViewLoading or Error. The web view then reports
 * ShowView or Error through the two callbacks. Fetch subscriptions are collected and disposed when
 * the ViewModel is cleared.
 */
package com.selsadex.rewardsmodule.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selsadex.rewardsmodule.model.CampaignPage
import com.selsadex.rewardsmodule.usecase.CampaignBannerUseCase
import com.selsadex.rewardsmodule.usecase.CampaignUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.network.model.rewards.CampaignType

class CampaignViewModel(private val campaignUseCase: CampaignUseCase, private val campaignBannerUseCase: CampaignBannerUseCase): ViewModel() {

    private val disposables: CompositeDisposable = CompositeDisposable()

    private val _viewState = MutableLiveData<CampaignViewState>()

    val viewState: LiveData<CampaignViewState>
        get() = _viewState

    fun loadCampaign(campaignPage: CampaignPage) {
        if (campaignBannerUseCase.isShowBannerByCheckingClicked(campaignPage)) {
            // Results arrive on the io scheduler, so state is published with postValue instead of
            // being set directly.
            val disposable: Disposable = campaignUseCase.getCampaign(campaignPage)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { _viewState.postValue(CampaignViewState.Loading) }
                .subscribe(
                    { _viewState.postValue(CampaignViewState.WebViewLoading(it)) },
                    { _viewState.postValue(CampaignViewState.Error(it)) }
                )
            disposables.add(disposable)
        } else {
            _viewState.postValue(CampaignViewState.HideView)
        }
    }

    fun webViewLoadingError(throwable: Throwable){
        // This assigns value directly, so it must be called on the main thread, as must
        // webViewLoadingSuccess.
        _viewState.value = CampaignViewState.Error(throwable)
    }

    fun webViewLoadingSuccess(){
        _viewState.value = CampaignViewState.ShowView
    }

    fun checkHidingBannerByWebViewClicked(campaignPage: CampaignPage) {
        (viewState.value as? CampaignViewState.WebViewLoading)?.campaignResponse?.let {
            // Only a gamification campaign on the Article page hides its banner after a click.
            if (it.campaignType == CampaignType.Gamification && campaignPage == CampaignPage.Article) {
                campaignBannerUseCase.hideBannerByClicked(campaignPage)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any fetch still running, so no state is posted after clearing.
        disposables.dispose()
    }
}
