/*
 * Runs a folder writability check on the IO dispatcher inside viewModelScope and reports the
 * folder Uri to success or failed back on the launching dispatcher. If the ViewModel is cleared
 * first, neither callback runs.
 */
package app.files

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilePickerViewModel : ViewModel() {
	fun checkFolderWritable(
		context: Context,
		folderUri: Uri,
		targetUri: Uri?,
		success: (Uri) -> Unit,
		failed: (Uri) -> Unit
	) {
		viewModelScope.launch {
			val folderWritable: Boolean = withContext(Dispatchers.IO) {
				FolderWritableChecker(folderUri, context, targetUri, null).invokeSuspend(Unit) as Boolean
			}
			if (folderWritable) {
				success(folderUri)
			} else {
				failed(folderUri)
			}
		}
	}
}
