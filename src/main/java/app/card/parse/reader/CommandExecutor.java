/*
 * Sends queued APDUs to the card one at a time through NfcCardReaderManager.transceive and judges
 * each by its final two status bytes. executeCommands walks the list in order and hands each entry
 * to executeSingleCommand. That method stores the response in the ApduCommand itself and returns
 * it, or returns null when the status is not 90 00 and the command is not continuable. The readers
 * extend this class, build their queues, then read responses back by list position.
 */
package app.card.parse.reader;

import app.card.nfc.NfcCardReaderManager;
import app.card.parse.ApduBuilder;
import app.card.parse.ApduCommand;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 命令执行, 一条一条执行,如果遇到执行失败,则返回执行失败
 */
public class CommandExecutor {


    public final byte[] successStatusWord = new byte[]{(byte) 0x90, (byte) 0x00};

    /**
     * 执行所有的命令,如果遇到执行失败,则返回执行失败
     * @param nfcCardReaderManager 读卡管理器
     * @param commands 所有的命令
     * @return 成功的命令, 有命令失败时返回 null
     * @throws IOException 与卡片通信失败
     */
    @Nullable
    public final List<ApduCommand> executeCommands(@NotNull NfcCardReaderManager nfcCardReaderManager,
                                                   @NotNull List<ApduCommand> commands) throws IOException {
        Intrinsics.checkParameterIsNotNull(nfcCardReaderManager, "mReader");
        Intrinsics.checkParameterIsNotNull(commands, "commands");
        // The entries are the same ApduCommand objects passed in, in the same order, so on success
        // resp matches commands index for index. The first null return yields null for the whole
        // run, though earlier commands keep their stored responses.
        List<ApduCommand> resp = new ArrayList<>();
        for (ApduCommand command : commands) {
            ApduCommand respCommand = executeSingleCommand(nfcCardReaderManager, command);
            if (respCommand == null) {
                return null;
            } else {
                resp.add(respCommand);
            }
        }
        String msg = "executeCommands resp.size = " + resp.size();
        return resp;
    }

    /**
     * 执行单个命令,如果失败返回 null
     * @param command 单个命令
     * @return 执行成功,则返回执行结果
     */
    @Nullable
    public final ApduCommand executeSingleCommand(@NotNull NfcCardReaderManager nfcCardReaderManager,
                                                  @NotNull ApduCommand command) throws IOException {
        Intrinsics.checkParameterIsNotNull(nfcCardReaderManager, "mReader");
        Intrinsics.checkParameterIsNotNull(command, "command");

        byte[] resp = null;
        byte[] bytesCommand = command.getCommand();
        String msg = "指令:" + ApduBuilder.INSTANCE.toHexString(bytesCommand);
        resp = nfcCardReaderManager.transceive(bytesCommand);
        msg = "  响应:" + ApduBuilder.INSTANCE.toHexString(resp);

        // 读取记录返回 6A83（无记录）时，换成空记录加成功状态字
        String strCommand = ApduBuilder.INSTANCE.toHexString(bytesCommand);
        String response = ApduBuilder.INSTANCE.toHexString(resp);
        // These are matched against the upper-case hex from toHexString. They are what
        // buildReadRecordCommand(24, 1), (26, 1) and (25, 7) produce.
        boolean haveNoSale =  Intrinsics.areEqual("00B201C400", strCommand)
                || Intrinsics.areEqual("00B201D400", strCommand) ||
                Intrinsics.areEqual("00B207CC00", strCommand);
            String logMessage;
        if (haveNoSale && Intrinsics.areEqual("6A83", response)) {
            // The zero record ends in 9000, so it passes isSuccess and parses as a price-0
            // record.
            resp = ApduBuilder.INSTANCE.fromHexString("00000000000000000000000000000000000000000000009000");
            logMessage = "  响应6A83无记录时进行数据转换 转换后的响应结果：" + ApduBuilder.INSTANCE.toHexString(resp);
        }

        command.setResponse(resp);
        logMessage = "executeSingleCommand  !isSuccess(resp) = " + !isSuccess(resp) + " !command.isContinue = " + !command.isContinuable();
        // A continuable command is returned even with a failing status, so callers must check its
        // response themselves.
        if (!isSuccess(resp) && !command.isContinuable()) {
            return null;
        } else {
            logMessage = "executeSingleCommand return command = " + command.toString();
            return command;
        }
    }

    public final boolean isSuccess(byte[] resp) {
        // Null or one-byte responses fail. Otherwise only the last two bytes count, so 6A 83 fails
        // and any data ending in 90 00 passes.
        if (resp != null && resp.length >= 2) {
            String lengthMessage = "executeCommands isSuccess length = " + String.valueOf(resp.length);
        } else {
            return false;
        }

        byte[] statusWord = new byte[]{resp[resp.length - 2], resp[resp.length - 1]};
        String statusMessage = "executeCommands isSuccess statusWord = " + ApduBuilder.INSTANCE.toHexString(statusWord);
        return Arrays.equals(statusWord, this.successStatusWord);
    }

}
