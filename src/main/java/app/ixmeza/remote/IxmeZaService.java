package app.ixmeza.remote;

import f.b.a.d.n.i_2;

/**
 * Calls for pass detail, pass status and receipt verification; each returns the response as a
 * string.
 */
public interface IxmeZaService {
    i_2<String> fetchPassDetail(String ixmeZaId);

    i_2<String> updatePassStatus(String id, String ixmeZaId, String status, String os);

    i_2<String> verifyReceipt(String receiptId, String orderId, String uniqueId);
}
