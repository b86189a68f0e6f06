package com.valtalia.enews.authentication;

import unnamed.AccessProtocol;
import unnamed.InAppPurchaseCallback;
import unnamed.AccessRequestProcessor;
import unnamed.AccessUIController;
import unnamed.AccessDataProvider;
import unnamed.AuthenticationEndPoint;
import unnamed.HeaderProvider;
import unnamed.CredentialValidator;
import unnamed.AccessInformationObservable;

/**
 * Single-constant enum gives one process-wide holder; every caller going through INSTANCE shares
 * the same references.
 */
public enum CCIAccessProtocolManager {
    INSTANCE;

    private AccessProtocol cciAccessProtocol;
    private AccessDataProvider iAccessDataProvider;
    private AuthenticationEndPoint cciAuthenticationEndPoint;
    private AccessUIController cciAccessUIController;
    private AccessRequestProcessor accessRequestProcessor;
    private AccessInformationObservable cciAccessInformationObservable;
    private CredentialValidator cciCredentialValidator;
    private HeaderProvider headerProvider;
    private InAppPurchaseCallback inAppPurchaseCallback;

    /**
     * [Getters]
     */
    public AccessRequestProcessor getAccessRequestProcessor() {
        // Returns null until setAccessRequestProcessor has run.
        return accessRequestProcessor;
    }

    public HeaderProvider getHeaderProvider() {
        // Returns null until setHeaderProvider has run.
        return headerProvider;
    }

    /**
     * [Setters]
     */
   public void setAccessRequestProcessor(AccessRequestProcessor accessRequestProcessor) {
       // Each call replaces the previous processor; null is accepted and clears it.
       this.accessRequestProcessor = accessRequestProcessor;
   }

    public void setCciAccessUIController(AccessUIController cciAccessUIController) {
        this.cciAccessUIController = cciAccessUIController;
    }

    public void setHeaderProvider(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }
}
