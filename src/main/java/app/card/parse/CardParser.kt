/*
 * Fills the inherited CardInfo fields from card response bytes, with one parse method per kind of
 * response. Each method turns the bytes into a string with NfcUtils, cuts fixed character ranges
 * from it, assigns them and returns true. Any exception, such as a string too short for a
 * substring, is printed and turns into false, and fields assigned before the failure keep their
 * new values.
 */
package app.card.parse

import app.card.nfc.NfcUtils

class CardParser : CardInfo() {

    fun reverseHexBytes(data: String): String {
        // 将输入的16进制字符串按每两个字符逆序排列
        var bb = ""

        // Walks character pairs from last to first: for "A1B2C3", i runs 3, 2, 1 and gives
        // "C3B2A1". An odd final character is dropped, and empty input returns empty.
        for (i in data.length/2 downTo 1) {
            bb += data.substring((i-1)*2, i*2)
        }
        return bb
    }

    fun buildRechargeRecord(fileData: String): String{
        // 按固定位置截取字段，前两段按字节逆序后与固定前缀、填充拼接
        val year = fileData.substring(0, 4)
        // Characters 4 to 9 are skipped. fileData needs at least 46 characters, or substring
        // throws to the caller.
        val times = fileData.substring(10, 18)
        val code = fileData.substring(18, 20)
        val orderNo = fileData.substring(20, 32)
        val card = fileData.substring(32, 46)

        val process = reverseHexBytes(year)
        val amount = reverseHexBytes(times)

        // The result always has 96 characters: a 6-character prefix, 4 from process, 8 zeros, 8
        // from amount, then 2, 12 and 14 copied as-is, and 42 zeros.
        var res = "062E00$process"
        res += "00000000"
        res += amount
        res += code
        res += orderNo
        res += card
        res += "000000000000000000000000000000000000000000"
        val rechargeRecord = res

        return rechargeRecord
    }

    fun parseCardBalance(src: ByteArray): Boolean {
        try {
            balance = NfcUtils.readInt(src, 1, src.size - 2 - 1 ).toLong()
            val balanceLog = "parseCardBalance balance: $balance"

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun parseCardInfo(resp: ByteArray): Boolean {
        try {
            val src = NfcUtils.bytesToHex(resp)
            // The string must reach 56 characters. Otherwise false is returned, with earlier
            // fields possibly already overwritten.
            issueDate = src.substring(0, 4)
            validity = src.substring(4, 8)
            city = src.substring(16, 32)
            cardName = src.substring(34, 36)
            cardNumber = src.substring(54, 56)

            val issuerCodeLog = "parseCardInfo issuerCode: $issueDate"
            val cityCodeLog = "parseCardInfo cityCode: $validity"
            val cardNumberLog = "parseCardInfo cardNumber: $city"
            val cardTypeLog = "parseCardInfo cardType: $cardName"
            val cardEnableLog = "parseCardInfo cardEnable: $cardNumber"
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun parseCardStatus(resp: ByteArray): Boolean {
        try {
            val src = NfcUtils.bytesToHex(resp)
            // The whole string goes into orderNo, with nothing trimmed, unlike in the record
            // parsers.
            orderNo = src

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun parseCardLoadInit(resp: ByteArray): Boolean {
        try {
            val src = NfcUtils.bytesToHex(resp)
            // Needs 32 characters; characters 12 to 15 are skipped.
            appId = src.substring(0, 8)
            serialNo = src.substring(8, 12)
            effectiveDate = src.substring(16, 24)
            mac = src.substring(24, 32)

            val cardLeftLog = "parseCardLoadInit cardLeft: $appId"
            val cardIndexLog = "parseCardLoadInit cardIndex: $serialNo"
            val domNoLog = "parseCardLoadInit domNo: $effectiveDate"
            val macLog = "parseCardLoadInit mac1: $mac"

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun parseSingleRechargeRecord(resp: ByteArray): Boolean {
        try {
            var src: String = NfcUtils.bytesToHex(resp)
            val srcLog = "parseSingleRechargeRecord src: $src"
            // The last four characters are cut only when "9000" appears anywhere in src. Otherwise
            // the whole string is passed on.
            if (src.isNotEmpty() && src.contains("9000")){
                // 去掉末尾4位状态字
                src = src.substring(0, src.length - 4)
                val strippedLog = "parseSingleRechargeRecord222 src: $src"
            }

            rechargeRecord = buildRechargeRecord(src)

            val recordLog = "parseSingleRechargeRecord rechargeRecord: $rechargeRecord"
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
     }

    fun parseSingleTradeRecord(resp: ByteArray): Boolean {
        try {
            tradeRecord = NfcUtils.bytesToHex(resp)

            val tradeRecordLog = "parseSingleTradeRecord tradeRecord: $tradeRecord"
            // tradeRecord is assigned first, then trimmed in place by the same "9000" rule used
            // for recharge records.
            if (!tradeRecord.isNullOrEmpty() && tradeRecord!!.contains("9000")){
                // 去掉末尾4位状态字
                tradeRecord = tradeRecord!!.substring(0, tradeRecord!!.length-4)
                val strippedLog = "parseSingleTradeRecord222 tradeRecord: $tradeRecord"
            }

            return true
         } catch (e: Exception) {
             e.printStackTrace()
             return false
            }
    }
}
