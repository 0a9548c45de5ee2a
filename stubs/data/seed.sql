-- Seed rows for the local PostgreSQL (the seeded cobrands' tenant database), loaded by StandIns.
TRUNCATE item_account, mem_item, mem, mem_house_holding_group, transaction_category, user_goal;
