/*
 * Lists witness posts in a RecyclerView, fetched page by page from the news server's "/witness"
 * path. Binding the last row calls loadMore. loadMore sends the fragment's String arguments as
 * query parameters, appends each answered page to posts, and sets noMore when a page comes back
 * empty. Subclasses prefill posts or change page, noMore and fullScreenItems in onCreate, override
 * onPostClick, or call reload to start over.
 */
package cn.com.elrotor.mobile.xhnmedia.witness;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.beans.Witness;
import cn.com.elrotor.mobile.common.net.NewsServerApi;
import cn.com.elrotor.mobile.xhnmedia.R;
import io.reactivex.disposables.Disposable;

// Witness posts of the fragment's string arguments, a page more each time the last one shows.
public class WitnessListFragment extends Fragment {
    /**
     * Example: with firstPage 0, page runs 0, 1, 2 and the requests ask for 1, 2, 3; with
     * firstPage 1 the requests are the same.
     */
    private final int firstPage = BaseApplication.sIsXinhunan ? 0 : 1;
    protected final ArrayList<Witness> posts = new ArrayList<>();
    protected int page = firstPage; // the next page to load
    protected boolean noMore;
    /**
     * Read in onCreateViewHolder, so it must be set before the first rows are made, as
     * WitnessDetailFragment does in onCreate.
     */
    protected boolean fullScreenItems;
    protected RecyclerView list;
    private Disposable request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_witness_list, container, false);
        TextView title = view.findViewById(R.id.witness_list_title);
        title.setText(getArguments().getString("title"));
        title.setVisibility(title.length() > 0 ? View.VISIBLE : View.GONE);
        list = view.findViewById(R.id.witness_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new Adapter());
        // Posts outlive the view, so a rebuilt view shows them without a new request. A subclass
        // that prefilled posts also skips this first load.
        if (posts.isEmpty()) {
            loadMore();
        }
        return view;
    }

    protected void loadMore() {
        // One request runs at a time: RxJava marks the subscription disposed once it completes or
        // fails, which lets the next call through.
        if (noMore || request != null && !request.isDisposed()) {
            return;
        }
        // The server counts pages from 1.
        Uri.Builder uri = Uri.parse("/witness").buildUpon().appendQueryParameter("page", String.valueOf(page - firstPage + 1));
        Bundle args = getArguments();
        // Every String argument except "page" is sent, such as "title", "classId" or "uid";
        // arguments of other types, like a Serializable list, are skipped.
        for (String key : args.keySet()) {
            if (args.get(key) instanceof String && !key.equals("page")) {
                uri.appendQueryParameter(key, args.getString(key));
            }
        }
        // A failed request is dropped without moving page, so the next bind of the last row asks
        // for the same page again.
        request = NewsServerApi.get(uri.toString(), Page.class).subscribe(result -> {
            page++;
            noMore = result.list.isEmpty();
            posts.addAll(result.list);
            // Example: 10 posts plus 5 arriving makes 15, and rows 10 to 14 are inserted.
            list.getAdapter().notifyItemRangeInserted(posts.size() - result.list.size(), result.list.size());
        }, e -> {});
    }

    protected void reload() {
        if (request != null) {
            // Disposing keeps an older answer from landing in the cleared list.
            request.dispose();
        }
        posts.clear();
        page = firstPage;
        noMore = false;
        list.getAdapter().notifyDataSetChanged();
        loadMore();
    }

    // A tap on a post or its author (R.id.witness_author).
    protected void onPostClick(View view, int position) {
    }

    private static class Page {
        ArrayList<Witness> list;
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_witness, parent, false);
            if (fullScreenItems) {
                item.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return new RecyclerView.ViewHolder(item) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.witness_title)).setText(posts.get(position).title);
            TextView author = holder.itemView.findViewById(R.id.witness_author);
            author.setText(posts.get(position).userName);
            View.OnClickListener click = v -> onPostClick(v, holder.getAdapterPosition());
            holder.itemView.setOnClickListener(click);
            author.setOnClickListener(click);
            if (position == posts.size() - 1) {
                loadMore();
            }
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }
    }
}
