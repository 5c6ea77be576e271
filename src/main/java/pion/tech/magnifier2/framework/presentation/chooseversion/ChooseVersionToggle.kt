package pion.tech.magnifier2.framework.presentation.chooseversion

class ChooseVersionToggle(
    val fragment: ChooseVersionFragment,
    val kind: Int,
): Function0<Unit> {
    /**
     * Kind 0 (the no-ads button) sets isNoAdsVersion to true and any other kind sets it to false.
     * The binding is updated only when the value changes.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                if (!fragment.isNoAdsVersion) {
                    fragment.isNoAdsVersion = true
                    fragment.binding.enabled = fragment.isNoAdsVersion
                }
                Unit
            }
            else -> {
                if (fragment.isNoAdsVersion) {
                    fragment.isNoAdsVersion = false
                    fragment.binding.enabled = fragment.isNoAdsVersion
                }
                Unit
            }
        }
    }
}
