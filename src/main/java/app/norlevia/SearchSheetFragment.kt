/*
 * Shows the fragment_search_sheet layout inside a Material bottom-sheet dialog; the fragment does
 * nothing beyond inflating it.
 */
package app.norlevia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenvolin.xining.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet of the home search: the stations near the user, with their search bar.
 */
class SearchSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // False, because the fragment framework adds the returned view to its container itself.
        return inflater.inflate(R.layout.fragment_search_sheet, container, false)
    }
}
