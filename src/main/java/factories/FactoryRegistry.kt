package factories

import library.SyncScheduler

/** The sync scheduler that AppModule2 provides; nothing calls into it yet. */
class FactoryRegistry : SyncScheduler
