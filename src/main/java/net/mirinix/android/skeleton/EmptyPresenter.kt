/*
 * Declares a presenter whose only member is the view it is given.
 */
package net.mirinix.android.skeleton

import net.mirinix.android.skeleton.presentation.BasePresenter
import net.mirinix.android.skeleton.presentation.BaseView

class EmptyPresenter(override val view: BaseView) : BasePresenter<BaseView>
