/*
 * Binds the monster list in records to RecyclerView rows and sends row gestures to other screens
 * or to the database. Row taps and long presses are wired once per view holder, and they find
 * their record only when clicked, through recordAt. The edit icon's listener is set again on every
 * bind. The detail screen and the editor get the record as a parcelable under "item_key", and the
 * editor also gets the numeric id under "MONSTER_ID". After a copy or a delete, the list is
 * queried again from MonsterDatabase and the whole adapter is redrawn.
 */
package app.monsters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovan.monstercreator.DetailActivity;
import com.torvovan.monstercreator.R;
import com.torvovan.monstercreator.UpdateRecordActivity;

import java.util.List;

import model.MonsterRecord;

/**
 * The main screen's list: one row per monster with its name and an edit icon. A tap opens the
 * detail view, the icon opens the editor, and a long press offers to copy or delete the monster.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {

    /**
     * Not final because showCopyDeleteMenu replaces the whole list with a freshly queried one
     * after each copy or delete.
     */
    private List<MonsterRecord> records;
    private final Context context;
    /**
     * Used only by recordAt, to turn a clicked row view back into its adapter position.
     */
    private final RecyclerView recyclerView;

    public RecordAdapter(List<MonsterRecord> records, Context context, RecyclerView recyclerView) {
        this.records = records;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final ImageView editIcon;

        RecordViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.row_monster_name);
            editIcon = itemView.findViewById(R.id.row_edit_icon);
        }
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.monster_list_row, parent, false);
        // These listeners are set once per holder and may later serve a recycled row showing
        // another record. So they look up the record when clicked instead of capturing one here.
        row.setOnClickListener(v -> openDetail(recordAt(v)));
        row.setOnLongClickListener(v -> showCopyDeleteMenu(recordAt(v)));
        return new RecordViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        MonsterRecord record = records.get(position);
        holder.nameTv.setText(record.getName());
        // Set again on every bind because the lambda captures this position's record; a listener
        // left from an earlier bind would open the wrong monster.
        holder.editIcon.setOnClickListener(v -> openEditor(record));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Reads the row's current adapter position and uses it as an index into records, so the result
     * follows the current list, including one replaced by showCopyDeleteMenu.
     */
    private MonsterRecord recordAt(View row) {
        return records.get(recyclerView.getChildAdapterPosition(row));
    }

    private void openDetail(MonsterRecord record) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("item_key", record);
        context.startActivity(intent);
    }

    private void openEditor(MonsterRecord record) {
        Intent intent = new Intent(context, UpdateRecordActivity.class);
        intent.putExtra("item_key", record);
        // The id is kept as a String, so it is parsed here to send a long. An id that is not a
        // number throws NumberFormatException before the editor starts.
        intent.putExtra("MONSTER_ID", Long.parseLong(record.getId()));
        context.startActivity(intent);
    }

    private boolean showCopyDeleteMenu(MonsterRecord record) {
        new AlertDialog.Builder(context)
                .setTitle(record.getName())
                .setItems(new String[]{"Copy", "Delete"}, (dialog, which) -> {
                    MonsterDatabase db = new MonsterDatabase(context);
                    if (which == 0) {
                        db.copyMonster(record.getId(), context);
                    } else {
                        db.deleteMonster(Long.parseLong(record.getId()), context);
                    }
                    // Queries the list again with the same "" argument AddRecordActivity uses,
                    // before the database is closed. The refresh below then shows the copy or the
                    // deletion.
                    records = db.getMonsters("");
                    db.close();
                    // A full refresh, because the list object itself was replaced rather than
                    // changed item by item.
                    notifyDataSetChanged();
                })
                .show();
        // Returning true consumes the long press, so the row's ordinary click (openDetail) does
        // not also fire.
        return true;
    }
}
