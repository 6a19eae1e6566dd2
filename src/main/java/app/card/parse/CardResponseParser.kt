/*
 * Parses raw byte responses from a transit card into the fields CardInfo inherits, using its
 * setters. Each method except parseCardBalance turns the bytes into a hex string with
 * NfcUtils.bytesToHex and copies fixed character ranges out of it, so every index below counts hex
 * characters, not bytes. Each method returns true on success. Any exception, such as a response
 * too short for a substring, is printed and turned into false. Fields set before the failing step
 * keep their new values, so false does not mean nothing changed.
 */
package app.card.parse

import app.card.nfc.NfcUtils

/**
 * 公交卡响应解析(公交卡基本信息、充值记录、发卡信息)
 */
class CardResponseParser :
    CardInfo() {
    /**
     * 解析卡余额
     */
    fun parseCardBalance(src: ByteArray): Boolean {
        return try {
            // The third argument is the response size minus three, so for a 7-byte response it is
            // 4. The Int result is widened to Long for setBalance.
            setBalance(NfcUtils.readInt(src, 1, src.size - 2 - 1).toLong())
            "parseCardBalance balance: ${getBalance()}"
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 解析发卡数据
     */
    fun parseCardInfo15(resp: ByteArray): Boolean {
        return try {
            val hexResp = NfcUtils.bytesToHex(resp)
            // Needs at least 40 hex characters. With fewer, the issue date is already stored when
            // the city substring throws.
            setIssueDate(hexResp.substring(0, 8))
            setCity(hexResp.substring(21, 40))
            "parseCardInfo15 issuerCode: ${getIssueDate()}"
            "parseCardInfo15 cardNumber: ${getCity()}"
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 解析城市代码
     */
    fun parseCardInfo17(resp: ByteArray): Boolean {
        return try {
            val hexResp = NfcUtils.bytesToHex(resp)
            // Only characters 12 to 15 are kept, and a response shorter than 16 characters returns
            // false.
            setValidity(hexResp.substring(12, 16))
            "parseCardInfo17 cityCode: ${getValidity()}"
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 解析卡类型、开卡状态
     */
    fun parseCardInfo5(resp: ByteArray): Boolean {
        return try {
            val hexResp = NfcUtils.bytesToHex(resp)
            setCardName(hexResp.substring(2, 4))
            setCardNumber(hexResp.substring(14, 16))
            "parseCardInfo5 cardType: ${getCardName()}"
            "parseCardInfo5 cardEnable: ${getCardNumber()}"
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 解析卡片头信息
     */
    fun parseCardHead(resp: ByteArray): Boolean {
        return try {
            val hexResp = NfcUtils.bytesToHex(resp)
            setOrderNo(hexResp.substring(0, 8))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 解析充值数据
     */
    fun parseCardLoadInit(resp: ByteArray): Boolean {
        return try {
            val hexResp = NfcUtils.bytesToHex(resp)
            //卡余额
            setAppId(hexResp.substring(0, 8))
            //卡索引号
            setSerialNo(hexResp.substring(8, 12))
            // Characters 12 to 15 are skipped, and together with the MAC this needs at least 32
            // characters.
            setEffectiveDate(hexResp.substring(16, 24))
            //MAC1
            setMac(hexResp.substring(24, 32))
            "parseCardLoadInit cardLeft: ${getAppId()}"
            "parseCardLoadInit cardIndex: ${getSerialNo()}"
            "parseCardLoadInit domNo: ${getEffectiveDate()}"
            "parseCardLoadInit mac1: ${getMac()}"
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 解析一条充值记录
     */
    fun parseSingleRechargeRecord(resp: ByteArray): Boolean {
        return try {
            setTradeType( NfcUtils.bytesToHex(resp))
            "parseSingleRechargeRecord rechargeRecord: ${getTradeType()}"
            // The check finds "9000" anywhere in the hex string, but the trim always removes the
            // last four characters. For "0A0B9000" the stored value becomes "0A0B".
            if (!getTradeType().isNullOrEmpty() && getTradeType()!!.contains("9000")) {
                setTradeType( getTradeType()!!.substring(0, getTradeType()!!.length - 4))
                "parseSingleRechargeRecord222 rechargeRecord: ${getTradeType()}"
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 解析一条消费记录
     */
    fun parseSingleTradeRecord(resp: ByteArray): Boolean {
        return try {
            setOperatorId(NfcUtils.bytesToHex(resp))
            "parseSingleTradeRecord tradeRecord: ${getOperatorId()}"
            // The same trimming as for recharge records, applied to the value held through
            // setOperatorId.
            if (!getOperatorId().isNullOrEmpty() && getOperatorId()!!.contains("9000")) {
                setOperatorId( getOperatorId()!!.substring(0, getOperatorId()!!.length - 4))
                "parseSingleTradeRecord222 tradeRecord: ${getOperatorId()}"
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
