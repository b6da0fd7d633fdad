package com.qualator.axiom;

import dialogs.DialogListeners;

/**
 * Button callback for the message dialog. It declares no methods of its own.
 */
public final class FollowUpMessageCallback implements DialogListeners.ButtonListener {
}
