/*
 * RecyclerView adapter that shows each comment as the user's name in bold followed by the message,
 * plus a relative time in a second text view. onCreateViewHolder inflates a row and wraps it in
 * CommentViewHolder, which looks up the two TextViews once; onBindViewHolder then fills them from
 * the comment at the given position. The list is held by reference and read again on every bind.
 */
package usercomments;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.MainApplication;
import app.ads.AdManager;

import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.user_comment.Comments;

import java.text.ParseException;
import java.util.List;

public final class CommentsAdapter extends RecyclerView.Adapter {
    public List<Comments> comments;

    public CommentsAdapter(List<Comments> comments) {
        this.comments = comments;
    }

    @Override
    public final int getItemCount() {
        return comments.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final CommentViewHolder viewHolder;
        // The cast holds because this adapter creates its holders only in onCreateViewHolder,
        // which always returns a CommentViewHolder.
        viewHolder = (CommentViewHolder) holder;

        SpannableStringBuilder name = new SpannableStringBuilder();
        name.append(comments.get(position).getComment_user_name());

        // The builder holds only the name at this point, so the start works out to 0 and the span
        // covers just the name; for "Ann" it spans 0 to 3, before the two spaces and the message
        // are appended.
        name.setSpan(new BoldClickableSpan()
                , name.length() - comments.get(position).getComment_user_name().length()
                , name.length()
                , 0);

        name.append("  " + comments.get(position).getComment_user_message());
        viewHolder.nameView.setText(name);

        try {
            // The reference time passed to timeAgo is AdManager.currentGmtDate. If parsing
            // fails, the date view is left empty.
            viewHolder.dateView.setText(MainApplication.timeAgo(MainApplication.dateFormat.parse(comments.get(position).getComment_user_date()), AdManager.currentGmtDate));
        } catch (ParseException e) {
            // Clears any date left on this row from an earlier comment bound to it.
            viewHolder.dateView.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_comments, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    /**
     * Caches the name and date views so binding avoids repeated findViewById calls.
     */
    public final class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, dateView;

        public CommentViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txt_user_comment_name);
            dateView = view.findViewById(R.id.txt_user_comment_date);
        }
    }
}
