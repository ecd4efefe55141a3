package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one string value as record 1 of an RMS store and closes the store after each call.
 */
public final class RecordStorage {

    public static RecordStore store;

    public static void saveRecord(String recordName, int recordNumber, byte[] recordData) throws RecordStoreException {
        store = RecordStore.openRecordStore(recordName, true);
        try {
            // RMS record IDs start at 1, so a single record is overwritten in place and an empty
            // store's first add becomes ID 1.
            if (store.getNumRecords() == 1) {
                store.setRecord(1, recordData, 0, recordData.length); // Ghi đè record
            } else {
                store.addRecord(recordData, 0, recordData.length);  // Thêm record mới
            }
        } finally {
            // Đảm bảo đóng RecordStore ngay cả khi có lỗi
            store.closeRecordStore();
        }
    }

    /**
     * Always reads the "Line" store and returns "1" when it is empty.
     */
    public static String loadRecord(int recordId) throws RecordStoreException {
        store = RecordStore.openRecordStore("Line", true);
        try {
            if (store.getNumRecords() == 0) {
                return String.valueOf(1);
            } else {
                return new String(store.getRecord(1));
            }
        } finally {
            // Đảm bảo đóng RecordStore ngay cả khi có lỗi
            store.closeRecordStore();
        }
    }
}
