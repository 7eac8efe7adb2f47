/*
 * Loads pages of playlists in a playlist group through a GraphQL query and parses each reply into
 * PlaylistItem results. loadPlaylists picks page arguments from the inherited endCursor and
 * isFeedOver, and fetchPlaylistsPage builds the query text. parseResponse stores the group fields
 * and paging state, so the next call continues after the last cursor.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.PlaylistItem
import org.json.JSONObject

class PlaylistGroupFeedRepository : AbstractFeedRepository<PlaylistItem>() {
    var name: String? = null
        private set
    var id: Int = 0
        private set
    var description: String? = null
        private set
    var channelId: String? = null
        private set

    /**
     * Null or empty input gives an Error; missing required keys make the JSONObject getters throw.
     * An endCursor that is JSON null comes back from optString as the text null, hence both
     * checks. A final page with no edges gives FeedOver, while a final page with edges still
     * returns its items.
     */
    override fun parseResponse(jsonString: String?): FeedResult<PlaylistItem> {
        if (jsonString.isNullOrEmpty())
            return FeedResult.Error("")
        val jsonObj = JSONObject(jsonString)
            .getJSONObject("data")
            .getJSONObject("playlistGroup")
        name = jsonObj.getString("name")
        id = jsonObj.getInt("id")
        description = jsonObj.getString("description")
        channelId = jsonObj.getJSONObject("creatorV2").getString("id")
        val connection = jsonObj.getJSONObject("playlistsConnection")
        val edges = connection.getJSONArray("edges")
        val resultSize = edges.length()
        val pageInfo = connection.getJSONObject("pageInfo")

        endCursor = pageInfo.optString("endCursor")
        hasMore = pageInfo.optBoolean("hasNextPage")
        isFeedOver = endCursor == null || endCursor == "null"
        if (this.isFeedOver && edges.length() <= 0)
            return FeedResult.FeedOver

        val resultList = mutableListOf<PlaylistItem>()
        if (resultSize <= 0)
            return FeedResult.Feed(resultList)

        for (i in 0.until(resultSize)) {
            val jsonNode = edges.getJSONObject(i).getJSONObject("node")
            val playlistId = jsonNode.getString("id")
            val name = jsonNode.getString("name")
            val thumbnailUrl = jsonNode.getString("thumbnailUrl")
            resultList.add(PlaylistItem(playlistId, name, thumbnailUrl))
        }

        return FeedResult.Feed(resultList)
    }

    private suspend fun fetchPlaylistsPage(groupId: String, pageSize: Int, args: String): FeedResult<PlaylistItem> {
        val jsonString = """{ 
  playlistGroup(id: "${groupId}") {
    ... on PlaylistGroup {
      creatorV2 {
        id
        avatarUrl
        followersCount
      }
      description
      id
      name
      
      playlistsConnection (${args}) {
        pageInfo {
          hasNextPage
          endCursor
        }
        
        edges { 
          
          node {            
            id
            name
            thumbnailUrl
          }
        }
      }
      
    }
    ... on PlaylistGroupNotFoundError {
      message
    }
  }
}"""
        return makeAPIRequest(jsonString)
    }

    /**
     * Once isFeedOver is set no request is made. Example: pageSize 20 with no cursor sends first:
     * 20; with a cursor it also sends after with the quoted cursor.
     */
    suspend fun loadPlaylists(groupId: String, pageSize: Int) : FeedResult<PlaylistItem> {
        return when (isFeedOver) {
            true -> FeedResult.FeedOver
            else ->
                if (endCursor == null)
                    fetchPlaylistsPage(groupId, pageSize, "first: $pageSize")
                else
                    fetchPlaylistsPage(groupId, pageSize, "first: ${pageSize}, after : \"$endCursor\"")
        }
    }
}
