package com.fenberix.im.sdk.lib.logic.event;

/** Posted on EventBus when the update check has ended; the SDK then builds its core. */
public class UpdateSuccessEvent {
}
