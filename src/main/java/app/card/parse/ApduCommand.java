/*
 * Pairs one command APDU with the response the card returned for it, plus a flag that lets
 * CommandExecutor keep going when that response does not end in 90 00. The command and flag are
 * set at construction, and the executor fills the response after transceive. getResponse throws
 * until a response has been stored, so call it only after the command is sent.
 */
package app.card.parse;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ApduCommand {

    @NotNull
    public byte[] command;
    @NotNull
    public byte[] response;
    public boolean continuable;

    @NotNull
    public final byte[] getCommand() {
        return this.command;
    }

    @NotNull
    public final byte[] getResponse() {
        byte[] resp = this.response;
        if (resp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resp");
        }

        return resp;
    }

    public final boolean isContinuable() {
        return this.continuable;
    }

    public final void setResponse(@NotNull byte[] response) {
        Intrinsics.checkParameterIsNotNull(response, "<set-?>");
        this.response = response;
    }

    public ApduCommand(@NotNull byte[] cmd, boolean continuable) {
        Intrinsics.checkParameterIsNotNull(cmd, "cmd");
        this.command = cmd;
        this.continuable = continuable;
    }

    public ApduCommand(@NotNull byte[] cmd) {
        Intrinsics.checkParameterIsNotNull(cmd, "cmd");
        this.command = cmd;
        this.continuable = false;
    }
}
