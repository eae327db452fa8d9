/*
 * Checks that TitleDetailsViewModel loads each part of a title page into its own LiveData, taking
 * 1 as the anime type and 2 as the manga type. It also checks that its multi-title loads keep the
 * given order and skip ids that yield nothing.
 */
package app.viewmodel

import app.titles.AuthState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TitleDetailsViewModelTest : StubServerTest() {

    @Test
    fun loadsAnimePageWithRolesRelatedScreenshotsAndTopics() {
        val vm = TitleDetailsViewModel()
        vm.loadTitle(1, 1)
        vm.loadRoles(1, 1)
        vm.loadRelated(1, 1)
        vm.loadScreenshots(1)
        vm.loadTopics(1, 1)
        assertEquals(1, vm.title.await { it != null }!!.id)
        // Read once without waiting, after the title has arrived.
        assertEquals(AuthState.SUCCESS, vm.titleLoadState.value)
        assertEquals(5, vm.roles.await { it != null }!!.size)
        // Each related entry is mapped to whichever of manga or anime is set: the source manga
        // 101, then anime 2.
        assertEquals(listOf(101, 2), vm.related.await { it != null }!!.map { it.manga?.id ?: it.anime?.id })
        assertEquals(4, vm.screenshots.await { it != null }!!.size)
        assertTrue(vm.topics.await { it != null }!!.any { it.id == 10001 })
    }

    @Test
    fun mangaTypeAsksForMangaRolesAndRelated() {
        val vm = TitleDetailsViewModel()
        vm.loadRoles(2, 101)
        vm.loadRelated(2, 101)
        assertEquals(3, vm.roles.await { it != null }!!.size)
        assertEquals(1, vm.related.await { it != null }!!.single().anime!!.id)
    }

    @Test
    fun randomPickLoadsThreeTitles() {
        val vm = TitleDetailsViewModel()
        vm.loadAll(2, 101, 104, 106)
        assertEquals(AuthState.SUCCESS, vm.titleLoadState.await { it != AuthState.CONNECTING })
        assertEquals(listOf(101, 104, 106), vm.similarTitles.value!!.map { it.id })

        // Titles by id, where some ids are missing.
        val byId = TitleDetailsViewModel()
        // Of null, "101" and "null" only 101 comes back; the other two add no title.
        byId.loadTitles(null, "101", "null")
        assertEquals(listOf(101), byId.similarTitles.await { it != null }!!.map { it.id })
    }
}
