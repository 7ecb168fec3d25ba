/*
 * Exposes home, member, sharing, location, weather, scene and device requests to the screens that
 * use this view model. Each method turns its arguments into a request parameter map with
 * snake_case keys and hands the matching repository call to launchFlow. The two list methods
 * instead use paging, with a BaseDefaultDataSource whose lambda receives the page number. The
 * three repositories are created lazily on first use and are shared by all methods of one
 * instance.
 */
package com.belderix.lib.api.home.vm

import com.belderix.lib.api.device.api.DeviceRepository
import com.belderix.lib.api.home.api.HomeRepository
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib.api.scene.api.SceneRepository
import com.belderix.lib_http.vm.BaseViewModel
import com.belderix.mxapp.base.base.BaseDefaultDataSource
import com.belderix.mxapp.base.bean.SceneBean

class HomeViewModel: BaseViewModel() {

    /**
     * Created on first access and reused by every home, member, share, location and weather call
     * below.
     */
    private val homeRepository by lazy {
        HomeRepository()
    }
    /**
     * Used only by setProperties, getDeviceInfo and getPanelInfoFlow.
     */
    private val deviceRepository by lazy {
        DeviceRepository()
    }

    /**
     * Used only by getSceneList.
     */
    private val sceneRepository by lazy {
        SceneRepository()
    }


    fun findHomeDeviceAlarm(homeId: Int) =
        launchFlow {
            homeRepository.findHomeDeviceAlarm(homeId)
        }

    fun findHomes() =
        launchFlow {
            // Requests page 1 with page size 199 in one call, unlike findHomesPaging, which walks
            // pages of 20.
            homeRepository.findHome(mapOf("page_no" to 1, "page_size" to 199))
        }

    fun getHomeInfo(homeId: Int) =
        launchFlow {
            homeRepository.getHomeInfo(homeId)
        }

    fun setCurrentHome(homeId: Int) =
        launchFlow {
            homeRepository.setCurrentHome(mapOf("home_id" to homeId))
        }

    fun findHomesPaging() =
        paging {
            // HomeBean::class.java gives the data source its item type, and the lambda's argument
            // is the page number, so page 3 sends page_no 3 with page_size 20.
            BaseDefaultDataSource(HomeBean::class.java) {
                homeRepository.findHome(mapOf("page_no" to it, "page_size" to 20))
            }
        }

    fun createFamilyFlow(name: String, rooms: List<String>) = launchFlow {
        // room_names carries plain name strings, while createHomeSetDefaultRoom sends whole room
        // maps under the rooms key.
        homeRepository.createFamily(mapOf("name" to name, "room_names" to rooms))
    }

    fun createHomeSetDefaultRoom(name: String, rooms: List<Map<String, Any>>) = launchFlow {
        homeRepository.createHomeSetDefaultRoom(mapOf("name" to name, "rooms" to rooms))
    }

    fun deleteFamily(homeId: Int) = launchFlow {
        homeRepository.deleteFamily(mapOf("home_id" to homeId))
    }

    fun updateHomeName(homeId: Int, name: String) = launchFlow {
        // Uses the same updateHome call as updateHomeLocation, but only home_id and name are sent,
        // so no location fields go with this request.
        val map = mapOf("home_id" to homeId, "name" to name)
        homeRepository.updateHome(
            map
        )
    }

    fun updateHomeLocation(
        homeId: Int,
        country_name: String,
        province_name: String,
        city_name: String,
        locationKey: String
    ): kotlinx.coroutines.flow.Flow<com.belderix.lib_http.response.NetStateResponse> {
        // Built before launchFlow is called, then sent through the same updateHome call with the
        // five location keys.
        val param = mapOf(
            "home_id" to homeId,
            "country_name" to country_name,
            "province_name" to province_name,
            "city_name" to city_name,
            "location_key" to locationKey
        )
        return launchFlow {
            homeRepository.updateHome(
                param
            )
        }
    }

    fun memberList(homeId: Int) = launchFlow {
        // Fetches members as a single page: page 1 with size 199.
        homeRepository.memberList(mapOf("home_id" to homeId, "page_size" to 199, "page_no" to 1))
    }

    fun removeMember(homeId: Int, memberId: Int) = launchFlow {
        homeRepository.removeFamilyMember(
            mapOf("home_id" to homeId, "member_id" to memberId)
        )
    }

    fun updateMember(home_id: Int, member_id: Int, name: String?, role: Int?, roomList: List<Int>?): kotlinx.coroutines.flow.Flow<com.belderix.lib_http.response.NetStateResponse> {
        // A mutable map lets optional fields be added only when present, while home_id and
        // member_id are always sent.
        val param = HashMap<String, Any>()
        param["home_id"] = home_id
        param["member_id"] = member_id
        // A null or blank name is left out, so name "  " with role null and an empty roomList
        // sends only home_id and member_id.
        if (!name.isNullOrBlank()){
            param["name"] = name
        }
        if (role != null){
            param["role"] = role
        }
        // An empty list is omitted just like null, so room_ids is only sent when it holds at least
        // one id.
        if (!roomList.isNullOrEmpty()){
            param["room_ids"] = roomList
        }
        return launchFlow {
            homeRepository.updateMember(
                param
            )
        }
    }

    fun bindShareFamilyByCode(type: Int, code: String) = launchFlow {
        homeRepository.bindShareFamilyByCode(
            mapOf("type" to type, "code" to code)
        )
    }

    fun getSceneList(homeId: Int) =
            paging {
                // Limits results to one_click scenes with show set to true, 20 per page, and takes
                // page_no from the data source's page argument.
                BaseDefaultDataSource(SceneBean::class.java) {
                    sceneRepository.getSceneList(
                        mapOf(
                            "home_id" to homeId,
                            "scene_types" to "one_click",
                            "show" to true,
                            "page_size" to 20,
                            "page_no" to it
                        )
                    )
                }
            }

    /**
     * 设置属性
     */
    fun setProperties( map:Map<String, Any>) =
        launchFlow {
            // The caller's map is forwarded unchanged, so it must already hold every key the
            // request needs.
            deviceRepository.setProperties(
                map
            )
        }

    fun fetchLocationByKeyword(keyword: String) = launchFlow {
        homeRepository.fetchLocationByKeyword(
            mapOf("keyword" to keyword)
        )
    }

    fun geoToLocation(lat: String, lon: String) = launchFlow {
        homeRepository.geoToLocation(
            mapOf("lat" to lat, "lon" to lon)
        )
    }

    fun getWeatherOneHour(locationKey: String) = launchFlow {
        homeRepository.getWeatherOneHour(
            mapOf("location_key" to locationKey)
        )
    }

    fun handOverCode(home_id: Int, member_id: Int): kotlinx.coroutines.flow.Flow<com.belderix.lib_http.response.NetStateResponse> {
        // Sends only the home and member ids, with no code.
        val map = mapOf("home_id" to home_id, "member_id" to member_id)
        return launchFlow {
            homeRepository.handOverCode(
                map
            )
        }
    }

    fun handOver(home_id: Int, member_id: Int,code: String): kotlinx.coroutines.flow.Flow<com.belderix.lib_http.response.NetStateResponse> {
        // Sends the same keys as handOverCode, plus the code string.
        val map = mapOf("home_id" to home_id, "member_id" to member_id, "code" to code)
        return launchFlow {
            homeRepository.handOver(
                map
            )
        }
    }

    fun handOverByAccount(homeId: Int, username: String): kotlinx.coroutines.flow.Flow<com.belderix.lib_http.response.NetStateResponse> {
        // Identifies the target member by username instead of member_id.
        val map = mapOf("home_id" to homeId, "username" to username)
        return launchFlow {
            homeRepository.handOverByAccount(
                map
            )
        }
    }

    fun shareInProgress(homeId: Int) = launchFlow {
        // Sends page_size 199 with no page_no.
        homeRepository.shareInProgress(
            mapOf("home_id" to homeId, "page_size" to 199)
        )
    }

    fun shareCancel(id: Int): kotlinx.coroutines.flow.Flow<com.belderix.lib_http.response.NetStateResponse> {
        // The id argument is sent under the key share_id.
        val param = mapOf("share_id" to id)
        return launchFlow {
            homeRepository.shareCancel(
                param
            )
        }
    }

    fun checkAccountExist(type: Int, account: String, area: String?): kotlinx.coroutines.flow.Flow<com.belderix.lib_http.response.NetStateResponse> {
        val param = HashMap<String, Any>()
        param["account_type"] = type
        param["account"] = account
        // A null or blank area is left out, so area "" sends only account_type and account.
        if (!area.isNullOrBlank()){
            param["area"] = area
        }
        return launchFlow {
            homeRepository.checkAccountExist(
                param
            )
        }
    }

    fun getDeviceInfo(iotId: String) =
        launchFlow {
            deviceRepository.getDeviceInfo(iotId)
        }

    fun getPanelInfoFlow(pk: String) = launchFlow {
        // product_key is the pk argument, and v3 is always sent as 1.
        deviceRepository.getPanelInfo(mapOf("product_key" to pk, "v3" to 1))
    }

}
