package data

import androidx.lifecycle.ViewModel

/** The promotion screen's view model; the screen keeps nothing in it. */
class PromotionViewModel : ViewModel()
