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
import unnamed.HttpCredentialValidator;

import com.valtalia.enews.settings.CCISettingsManager;

import java.io.IOException;

/**
 * Single-constant enum gives one process-wide holder; every caller going through INSTANCE shares
 * the same references.
 */
public enum CCIAccessProtocolManager {
    INSTANCE;

    private AccessProtocol cciAccessProtocol;
    private AccessDataProvider iAccessDataProvider;
    /** The reader's login end point: "login" under the portal ("reader.portal.url" points runs at this machine). */
    private AuthenticationEndPoint cciAuthenticationEndPoint = () ->
            System.getProperty("reader.portal.url", CCISettingsManager.INSTANCE.getSettings().getPortalUrl()) + "login";
    private AccessUIController cciAccessUIController;
    private AccessRequestProcessor accessRequestProcessor;
    private AccessInformationObservable cciAccessInformationObservable;
    private CredentialValidator cciCredentialValidator = new HttpCredentialValidator();
    /** Set once the login's credentials validated: locked articles open from then on. */
    private volatile boolean accessGranted;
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

    public boolean isAccessGranted() {
        return accessGranted;
    }

    /**
     * Checks the credentials at the authentication end point; access is granted only when it
     * answers 200. Returns the end point's HTTP status, -1 when no answer came.
     */
    public int authenticate(String userName, String password) {
        try {
            int status = cciCredentialValidator.validate(cciAuthenticationEndPoint, userName, password);
            if (status == 200) {
                accessGranted = true;
            }
            return status;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * [Setters]
     */
    public void setAccessGranted(boolean accessGranted) {
        this.accessGranted = accessGranted;
    }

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
