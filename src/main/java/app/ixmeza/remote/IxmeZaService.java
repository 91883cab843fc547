/*
 * Contract for pass detail, pass status updates and receipt verification, each answered as a
 * string task.
 */
package app.ixmeza.remote;

import com.google.android.gms.tasks.Task;

public interface IxmeZaService {
    Task<String> fetchPassDetail(String ixmeZaId);

    Task<String> updatePassStatus(String id, String ixmeZaId, String status, String os);

    Task<String> verifyReceipt(String receiptId, String orderId, String uniqueId);
}
