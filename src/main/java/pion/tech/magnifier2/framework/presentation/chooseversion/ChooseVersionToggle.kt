package pion.tech.magnifier2.framework.presentation.chooseversion

class ChooseVersionToggle(
    val fragment: ChooseVersionFragment,
    val kind: Int,
): Function0<Unit> {
    /**
     * Kind 0 sets includeAds to true and any other kind sets it to false. The binding is updated
     * only when the value changes.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                if (!fragment.includeAds) {
                    fragment.includeAds = true
                    fragment.binding!!.enabled = fragment.includeAds
                }
                Unit
            }
            else -> {
                if (fragment.includeAds) {
                    fragment.includeAds = false
                    fragment.binding!!.enabled = fragment.includeAds
                }
                Unit
            }
        }
    }
}
