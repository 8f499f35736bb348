package api;

import com.belnetro.projects.clashofclansbaselayouts.News.NewsList;
import com.belnetro.projects.clashofclansbaselayouts.maps.MapsList;
import com.belnetro.projects.clashofclansbaselayouts.tokens.tokens_List;
import com.belnetro.projects.clashofclansbaselayouts.units.UnitsList;
import com.belnetro.projects.clashofclansbaselayouts.update_version.update_version;
import com.belnetro.projects.clashofclansbaselayouts.user_comment.CommentsList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The PHP service. Every request posts the action name to the given service URL; list requests
 * add the SQL condition (WHERE and ORDER BY) that the server appends to its select.
 */
public interface ClashApiService {

    @FormUrlEncoded
    @POST
    Call<MapsList> readMaps(@Url String url, @Field("action") String action, @Field("condition") String condition);

    @FormUrlEncoded
    @POST
    Call<CommentsList> readComments(@Url String url, @Field("action") String action, @Field("condition") String condition);

    /** increaseViews, increaseDownloads, increaseLikes or decreaseLikes of one map; the answer is text. */
    @FormUrlEncoded
    @POST
    Call<String> sendAction(@Url String url, @Field("action") String action, @Field("map_id") int mapId);

    @FormUrlEncoded
    @POST
    Call<String> insertComment(@Url String url, @Field("action") String action, @Field("name") String name,
                               @Field("message") String message, @Field("map_id") int mapId);

    @FormUrlEncoded
    @POST
    Call<tokens_List> readTokens(@Url String url, @Field("action") String action);

    @FormUrlEncoded
    @POST
    Call<NewsList> readNews(@Url String url, @Field("action") String action);

    /** The units of one kind (unit_subset), such as Troops or Builder_Base_Traps. */
    @FormUrlEncoded
    @POST
    Call<UnitsList> readUnits(@Url String url, @Field("action") String action, @Field("unit_subset") String subset);

    @FormUrlEncoded
    @POST
    Call<update_version> readVersion(@Url String url, @Field("action") String action);
}
