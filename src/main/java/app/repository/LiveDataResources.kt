package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.system.Resource

/**
 * Rows read from the database, as a successful [Resource] of them.
 */
fun <T> LiveData<List<T>>.toLiveData(): LiveData<Resource<List<T>>> =
    map { rows -> Resource.success(rows) }
