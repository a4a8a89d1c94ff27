/*
 * Storage for queued transactions: it builds a Transaction from a request, local timestamp and
 * WriteAction, then loads, saves, deletes and flushes transactions.
 */
package com.solvirel.api;

import app.api.request.WriteAction;

import com.solvirel.dataia.room.model.Transaction;

import java.util.List;

public interface TransactionStore {
    List loadAll();

    Transaction createTransaction(ApiClient.ApiRequest request, long localTimestamp, WriteAction action);

    void save(Transaction tx);

    void delete(Transaction tx);

    void flush();
}
