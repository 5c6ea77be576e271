/*
 * Builds the navigation actions that leave the home screen, each as a NavDirections that carries
 * an action id and an argument Bundle. Callers go through the companion factories. Actions without
 * arguments return ActionOnlyNavDirections, while the two that take arguments return private data
 * classes that build a fresh Bundle each time arguments is read.
 */
package pion.tech.magnifier2.framework.presentation.home

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import java.io.Serializable

import pion.tech.magnifier2.R

/**
 * The private constructor leaves the companion factories as the only way to get these directions.
 */
class HomeFragmentDirections private constructor() {
  private data class ActionHomeFragmentToIntroFunctionFragment(
    public val finalDestination: Int = -1,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_introFunctionFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The value is always written, so the default -1 reaches the destination as well and is
        // not left out.
        result.putInt("finalDestination", this.finalDestination)
        return result
      }
  }

  private data class ActionHomeFragmentToResultPictureFragment(
    public val pathImage: String = "",
    public val uriImage: Uri? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_resultPictureFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("pathImage", this.pathImage)
        // android.net.Uri implements Parcelable, so this branch is taken and the Serializable
        // branch is not reached. A null uriImage is stored as a null entry under the key.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("uriImage", this.uriImage as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("uriImage", this.uriImage as Serializable?)
        }
        return result
      }
  }

  public companion object {
    public fun actionHomeFragmentToBigFontFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_bigFontFragment)

    public fun actionHomeFragmentToIntroFunctionFragment(finalDestination: Int = -1): NavDirections  = ActionHomeFragmentToIntroFunctionFragment(finalDestination)

    public fun actionHomeFragmentToListImageSavedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_listImageSavedFragment)

    public fun actionHomeFragmentToListScannedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_listScannedFragment)

    public fun actionHomeFragmentToMagnifierCameraFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_magnifierCameraFragment)

    /**
     * Both arguments have defaults, so a call with none passes an empty path and a null Uri.
     */
    public fun actionHomeFragmentToResultPictureFragment(pathImage: String = "", uriImage: Uri? = null): NavDirections  = ActionHomeFragmentToResultPictureFragment(pathImage, uriImage)

    public fun actionHomeFragmentToSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_settingFragment)
  }
}
