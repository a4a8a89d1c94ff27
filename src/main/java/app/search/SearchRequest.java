/*
 * Value object for a search query that serializes to a JSON object under the key query and
 * compares by that string alone.
 */
package app.search;

import app.injection2.Log;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest
{
    public String query;

    public JSONObject toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            // With org.json, a null query removes the key, so the result is an empty object.
            json.put("query", query);
        }
        catch(JSONException e)
        {
            Log.fatalFromThrowable(e);
        }
        return json;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SearchRequest that = (SearchRequest) o;
        return Objects.equals(query, that.query);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(query);
    }
}
