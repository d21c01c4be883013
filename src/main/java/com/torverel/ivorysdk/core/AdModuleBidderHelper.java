/*
 * Routes ad-mediation callbacks and keyword updates to subclass hooks, gated by debug keywords.
 * CanOverwriteKeywords lets a call through when no debug keywords are set or when they include
 * this helper's name.
 */
package com.torverel.ivorysdk.core;

public abstract class AdModuleBidderHelper {
    protected final Boolean CanOverwriteKeywords() {
        var keywords = Ivory_Java.Instance.Debug.GetDebugKeywords();
        // The debug keywords are a String, so contains is a substring match. An empty string
        // allows every helper; a value containing the name returned by GetDebugKeywordsName allows
        // only matching helpers.
        return keywords.isEmpty() || keywords.contains(GetDebugKeywordsName());
    }

    public final void OnMediatorAdLoadFailed(String domainObjectId)
    {
        // The debug keywords are applied before the check and whatever it returns; only the
        // load-failed hook depends on the check.
        InternalSetKeywords(Ivory_Java.Instance.Debug.GetDebugKeywords());
        if (CanOverwriteKeywords()) {
            InternalOnMediatorAdLoadFailed(domainObjectId);
        }

    }

    protected abstract void InternalOnMediatorAdLoadFailed(String domainObjectId);

    public final void OnMediatorAdLoaded() {
        InternalSetKeywords(Ivory_Java.Instance.Debug.GetDebugKeywords());
        if (CanOverwriteKeywords()) {
            InternalOnMediatorAdLoaded();
        }

    }

    protected abstract void InternalOnMediatorAdLoaded();

    public void SetKeywords(String json) {
        if (CanOverwriteKeywords()) {
            InternalSetKeywords(json);
        }
    }

    protected abstract void InternalSetKeywords(String keywords);

    public abstract void LoadBidderAd();

    protected abstract String GetDebugKeywordsName();
}
