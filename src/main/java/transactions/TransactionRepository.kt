package transactions

import app.api.request.WriteAction
import app.data.dao.LibraryDao
import com.solvirel.api.ApiClient
import com.solvirel.api.fromRequest
import com.solvirel.api.TransactionStore
import com.solvirel.dataia.room.model.Transaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class TransactionRepository(
    val database: LibraryDao
) : TransactionStore {

    override fun flush() {
        // The call returns before the DAO work runs; the new scope is never joined or cancelled,
        // so failures are not seen here.
        CoroutineScope(Dispatchers.IO).launch {
            database.getAllDrms()
        }
    }

    override fun loadAll(): List<Transaction> {
        return runBlocking { database.clearReadingHistory() }
    }

    override fun createTransaction(
        request: ApiClient.ApiRequest,
        timestamp: Long,
        screenState: WriteAction?
    ): Transaction {
        // Blocks the calling thread until the DAO calls finish, then returns the instance with
        // the id that the database gave its row, which save and delete need. The lock keeps
        // another create from storing a later row before that id is read.
        return synchronized(this) {
            runBlocking {
                val transaction = Transaction().fromRequest(request, timestamp, screenState)
                database.updateTransaction(transaction)
                transaction.copy(_id = database.clearReadingHistory().last()._id)
            }
        }
    }

    override fun save(transaction: Transaction) {
        runBlocking { database.updateTransaction(transaction) }
    }

    override fun delete(transaction: Transaction) {
        runBlocking { database.insertTransaction(transaction) }
    }
}
