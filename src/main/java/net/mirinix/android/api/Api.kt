/*
 * Declares the Retrofit endpoints for tasks, partners, quizzes, games, login, balance, withdrawal
 * cards, profile, videos and the marathon. Each method only builds a Call, and nothing is sent
 * until the caller runs execute or enqueue on it; a Call runs once unless it is cloned. Relative
 * paths resolve against the base URL of the Retrofit instance that creates this interface, and
 * that instance's converters parse each response type.
 */
package net.mirinix.android.api

import net.mirinix.android.data.models.profile.ProfileItem
import net.mirinix.android.data.models.withdrawal.WithdrawalBuyCardItem
import net.mirinix.android.data.models.withdrawal.WithdrawalUseCardItem
import net.mirinix.android.data.responses.AuthResponse
import net.mirinix.android.data.responses.BalanceDetailsResponse
import net.mirinix.android.data.responses.BalanceSimple
import net.mirinix.android.data.responses.EmptyResponse
import net.mirinix.android.data.responses.GameResponseItem
import net.mirinix.android.data.responses.GetCountriesResponse
import net.mirinix.android.data.responses.MarathonResponseItem
import net.mirinix.android.data.responses.PartnerResponseItem
import net.mirinix.android.data.responses.ProfileResponse
import net.mirinix.android.data.responses.QuizQuestionsResponseItem
import net.mirinix.android.data.responses.QuizzesResponse
import net.mirinix.android.data.responses.ReferralResponse
import net.mirinix.android.data.responses.TaskResponseItem
import net.mirinix.android.data.responses.VideoResponse
import net.mirinix.android.data.responses.WithdrawalInventoryResponse
import net.mirinix.android.data.responses.WithdrawalNewCardsResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface Api {
    /* Task**/
    @GET("v1/tasks/new")
    fun getNewTasks(): Call<List<TaskResponseItem>>

    @GET("v1/tasks/get")
    fun getActiveTasks(): Call<List<TaskResponseItem>>

    /**
     * The part name contains an escaped quote, so Retrofit's Content-Disposition header becomes
     * name="screen";filename="pp.png", which gives the uploaded body a file name. The task id goes
     * in the query string, not in a part.
     */
    @Multipart
    @POST("v1/tasks/review")
    fun sendScreenshot(@Query("task_id") taskId: Int, @Part("screen\";filename=\"pp.png") screen: RequestBody): Call<EmptyResponse>

    @GET("v1/tasks/install")
    fun taskInstalledFromOurApp(@Query("task_id") taskId: Int): Call<EmptyResponse>

    /**
     * Unlike the other task calls, this one is read back as a TaskResponseItem rather than an
     * EmptyResponse.
     */
    @GET("v1/tasks/update")
    fun taskCompleted(@Query("task_id") taskId: Int): Call<TaskResponseItem>

    /* Partners**/
    @GET("v1/partners")
    fun getPartnersTasks(): Call<List<PartnerResponseItem>>

    /* Quizzes **/
    @GET("v1/quizzes/get")
    fun getQuizzes(): Call<List<QuizzesResponse>>

    @GET("v1/quizzes/questions/get")
    fun getQuizzesQuestions(@Query("id") id: Int): Call<QuizQuestionsResponseItem>

    /**
     * Both values travel as query parameters, so id 5 and score 8 give
     * v1/quizzes/update?id=5&score=8.
     */
    @GET("v1/quizzes/update")
    fun quizCompleted(@Query("id") quizUniqueNumber: Int, @Query("score") score: Int): Call<EmptyResponse>

    /* Games **/
    @GET("v1/games/get")
    fun getGames(): Call<List<GameResponseItem>>

    /**
     * The score here is a Float, unlike the Int quiz score, and the reply is parsed as
     * BalanceSimple.
     */
    @GET("v1/games/update")
    fun updateGame(@Query("id") gameId: Int, @Query("score") score: Float): Call<BalanceSimple>

    /* Registration/Authorization/Other */
    @FormUrlEncoded
    @POST("v1/user/login")
    fun auth(@Field("username") name: String, @Field("email") email: String, @Field("country_id") countryId: Int): Call<AuthResponse>

    /**
     * The email is passed in the query string, which Retrofit URL-encodes.
     */
    @GET("v1/user/countries")
    fun getCountries(@Query("email") email: String): Call<GetCountriesResponse>

    @GET("v1/user/code-activate")
    fun registerPromo(@Query("promo_code") promo: String): Call<EmptyResponse>

    @GET("v1/user/fcm")
    fun setFCMToken(@Query("fcm_token") fcmToken: String): Call<EmptyResponse>

    /* Balance*/
    @GET("v1/balance")
    fun getBalance(): Call<Float>

    @GET("v1/balance/details")
    fun getBalanceDetails(): Call<BalanceDetailsResponse>

    @GET("v1/balance/referral")
    fun getReferralBalanceDetails(): Call<ReferralResponse>

    /* Withdrawal: cards info */
    @GET("v1/balance/methods")
    fun getWithdrawalNewCards(): Call<WithdrawalNewCardsResponse>

    @GET("v1/balance/inventory")
    fun getWithdrawalInventoryCards(): Call<List<WithdrawalInventoryResponse>>

    /**
     * The card item is written into the request body by the converter, so its fields make up the
     * payload; buying and using a card post different item types.
     */
    @POST("v1/balance/buy")
    fun buyCard(@Body card: WithdrawalBuyCardItem): Call<EmptyResponse>

    @POST("v1/balance/use")
    fun useCard(@Body card: WithdrawalUseCardItem): Call<EmptyResponse>

    /* Profile*/
    @GET("v1/profile")
    fun getProfileData(): Call<ProfileResponse>

    /**
     * This uses the same path as getProfileData and differs only by using POST with the
     * ProfileItem as its body.
     */
    @POST("v1/profile")
    fun saveProfileDetails(@Body profileItem: ProfileItem): Call<EmptyResponse>

    /* Videos */
    @GET("v1/videos")
    fun getVideos(): Call<VideoResponse>

    @GET("v1/videos/update")
    fun getVideoReward(@Query("id") id: Int): Call<EmptyResponse>

    /*Marathon*/
    @GET("v1/safe/progress")
    fun getMarathon(): Call<MarathonResponseItem>

    /**
     * The reply body is parsed as a bare Float, as with getBalance.
     */
    @GET("v1/safe/checkpoint")
    fun takeMarathonAward(@Query("id") id: Int): Call<Float>
}
