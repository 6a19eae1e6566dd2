package com.fenvolin.common.utils

import com.fenvolin.common.base.BaseApp

// Runs body inside a cache database transaction; exceptions are printed, not rethrown.
inline fun transaction(crossinline body: () -> Unit) {

    // Catching inside the block means writes made before a failure still commit.
    BaseApp.cacheDb.runInTransaction { try {
        body()
    }catch (e : Exception){
        e.printStackTrace()
    } }
}
