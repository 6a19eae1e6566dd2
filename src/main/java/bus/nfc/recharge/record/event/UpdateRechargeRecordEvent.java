package bus.nfc.recharge.record.event;

/** Posted when recharge orders changed (paid, loaded, refunded, closed): the record list reloads. */
public class UpdateRechargeRecordEvent {
}
