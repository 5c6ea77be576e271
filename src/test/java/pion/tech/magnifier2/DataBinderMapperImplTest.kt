package pion.tech.magnifier2

import android.view.LayoutInflater
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pion.tech.magnifier2.databinding.FragmentResultScanBinding
import pion.tech.magnifier2.databinding.FragmentResultScanBindingImpl

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    @Test
    fun taggedLayoutGetsItsImplAndBinds() {
        val binding = FragmentResultScanBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
        assertTrue(binding is FragmentResultScanBindingImpl)
        binding.setIsShowingText(true)
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.txvTextScanned.visibility)
        assertEquals(View.GONE, binding.imvImageThumbnail.visibility)
    }
}
